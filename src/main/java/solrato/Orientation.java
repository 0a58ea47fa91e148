package solrato;

public enum Orientation {
    UP_DOWN,
    LEFT_RIGHT
}
