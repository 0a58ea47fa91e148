package solrato;

public abstract class WishException extends Exception {

    public WishException() {
    }

    public WishException(String message) {
        super(message);
    }

    public abstract String getErrorCode();

}
