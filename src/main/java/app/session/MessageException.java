/*
 * Unchecked exception whose getMessage returns the message string given to its constructor.
 */
package app.session;

public final class MessageException extends RuntimeException {

    public final String message;

    public MessageException(String message, int mask) {
        super(message);

        this.message = message;
    }

    @Override
    public final String getMessage() {
        return message;
    }

}
