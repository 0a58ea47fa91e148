package solrato;

public class ErrorZ7004 extends WishException {
    @Override
    public String getErrorCode() {
        return "Z7004";
    }
}
