// Stand-in for the Facebook SDK's exception type.
package s3;

public class FacebookException extends RuntimeException {

    public FacebookException(String message) {
        super(message);
    }
}
