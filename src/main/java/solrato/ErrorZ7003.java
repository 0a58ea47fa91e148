package solrato;

public class ErrorZ7003 extends WishException {
    @Override
    public String getErrorCode() {
        return "Z7003";
    }
}
