/*
 * Unchecked exception whose message text is sent unchanged in msgErro with a 400 response.
 */
package gov.lorverix.ma.itcd.login.exceptions;

public class MethodParameterNotValidException extends RuntimeException {

    private static final long serialVersionUID = 9029527460918997276L;

    public MethodParameterNotValidException(String message) {
        super(message);
    }

}
