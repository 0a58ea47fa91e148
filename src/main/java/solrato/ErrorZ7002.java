package solrato;

public class ErrorZ7002 extends WishException {

    @Override
    public String getErrorCode() {
        return "Z7002";
    }
}
