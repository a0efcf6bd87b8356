/*
 * Unchecked exception whose message ExceptionHandlerITCD returns verbatim in msgErro with status
 * 400; getMensagem returns the same text.
 */
package gov.lorverix.ma.itcd.login.exceptions;

public class FileStorageException extends RuntimeException{

    private static final long serialVersionUID = -1886432032931525030L;

    private String mensagem;

    public FileStorageException(String mensagem) {
        super(mensagem);
        this.mensagem = mensagem;
    }

    public String getMensagem() {
        return mensagem;
    }
    
}
