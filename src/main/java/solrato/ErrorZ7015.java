package solrato;

public class ErrorZ7015 extends WishException {

    public ErrorZ7015(String message) {
        super(message);
    }

    @Override
    public String getErrorCode() {
        return "Z7015";
    }

}
