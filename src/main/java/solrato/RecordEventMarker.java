package solrato;

public interface RecordEventMarker {



}
