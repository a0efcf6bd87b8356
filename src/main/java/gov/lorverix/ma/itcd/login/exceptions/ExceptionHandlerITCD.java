/*
 * Turns exceptions thrown by controllers into ResponseITCD bodies holding one message each, on top
 * of Spring's ResponseEntityExceptionHandler for standard MVC errors. Most handlers treat the
 * exception message as a key and resolve it through the MessageSource;
 * MethodParameterNotValidException, FileStorageException and BindException pass the raw message
 * through instead. Spring picks the handler for the most specific matching type, so the Exception
 * handler only catches what no other handler covers.
 */
package gov.lorverix.ma.itcd.login.exceptions;

import gov.lorverix.ma.itcd.login.controller.ResponseITCD;
import gov.lorverix.ma.itcd.login.enums.MensagemEnum;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.security.auth.login.LoginException;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.MessageSource;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.validation.BindException;
import org.springframework.web.bind.MissingServletRequestParameterException;
import org.springframework.web.bind.annotation.ControllerAdvice;
import org.springframework.web.bind.annotation.ExceptionHandler;
import org.springframework.web.bind.annotation.ResponseStatus;
import org.springframework.web.context.request.WebRequest;
import org.springframework.web.servlet.mvc.method.annotation.ResponseEntityExceptionHandler;

@ControllerAdvice
public class ExceptionHandlerITCD extends ResponseEntityExceptionHandler {

    private static final Logger log = LogManager.getLogger(ExceptionHandlerITCD.class);

    /**
     * Fixed locale: the caller's Accept-Language is ignored and every message is resolved for
     * pt-BR.
     */
    private final Locale locale = new Locale("pt", "BR");

    @Autowired
    private MessageSource messageSource;

    @ExceptionHandler(value = { NegocioException.class })
    @ResponseStatus(value = HttpStatus.BAD_REQUEST)
    public HttpEntity<ResponseITCD> negocioExceptionHandler(NegocioException negocioException) {

        ResponseITCD response = new ResponseITCD();
        // The exception message is the bundle key and getArgs() fills its placeholders; getMessage
        // without a default throws NoSuchMessageException when the key is missing.
        response.getMsgErro().add(messageSource.getMessage(negocioException.getMessage(), negocioException.getArgs(), this.locale));

        return new HttpEntity<>(response);
    }

    @ExceptionHandler(value = { AlertaException.class })
    @ResponseStatus(value = HttpStatus.OK)
    public HttpEntity<ResponseITCD> alertaExceptionHandler(AlertaException alertaException) {

        ResponseITCD response = new ResponseITCD();
        response.getMsgAlerta().add(messageSource.getMessage(alertaException.getMessage(), alertaException.getArgs(), this.locale));

        return new HttpEntity<>(response);
    }

    @ExceptionHandler(value = { LoginException.class })
    @ResponseStatus(value = HttpStatus.UNAUTHORIZED)
    public HttpEntity<ResponseITCD> loginExceptionHandler(LoginException loginException) {

        ResponseITCD response = new ResponseITCD();
        // The LoginException message is itself looked up as a key, with no arguments.
        response.getMsgErro().add(messageSource.getMessage(loginException.getMessage(), null, this.locale));

        return new HttpEntity<>(response);
    }

    @ExceptionHandler(value = { Exception.class })
    @ResponseStatus(value = HttpStatus.INTERNAL_SERVER_ERROR)
    public HttpEntity<ResponseITCD> genericExceptionHandler(Exception exception) {

        ResponseITCD response = new ResponseITCD();

        // Builds the two MSGE001 arguments: the cause's toString when there is one, else the
        // exception class, then the message. A NullPointerException with no cause and no message
        // gives [class java.lang.NullPointerException, null].
        List<Object> args = new ArrayList<Object>();
        if (exception.getCause() != null)
            args.add(exception.getCause().toString());
        else
            args.add(exception.getClass());
        args.add(exception.getMessage());
        response.getMsgErro().add(messageSource.getMessage(MensagemEnum.MSGE001.key, args.toArray(), this.locale));

        log.error(exception);

        return new HttpEntity<>(response);
    }

    // Trata a exceção MethodParameterNotValidException
    @ExceptionHandler(value = { MethodParameterNotValidException.class })
    protected ResponseEntity<Object> handleMethodParameterNotValid(MethodParameterNotValidException ex) {

        // Unlike the keyed handlers, the message text is sent as is, and the status is set on the
        // ResponseEntity rather than by annotation.
        ResponseITCD response = new ResponseITCD();
        response.getMsgErro().add(ex.getMessage());

        return new ResponseEntity<Object>(response, HttpStatus.BAD_REQUEST);

    }

    /**
     * Same key-plus-arguments resolution as NegocioException, also answered with 400.
     */
    @ExceptionHandler(EntidadeNotFoundException.class)
    @ResponseStatus(value =  HttpStatus.BAD_REQUEST)
    public HttpEntity<ResponseITCD> handleEntidadeNotFoundException(EntidadeNotFoundException entidadeNotFoundException){
        ResponseITCD response = new ResponseITCD();
        response.getMsgErro().add(messageSource.getMessage(entidadeNotFoundException.getMessage(),entidadeNotFoundException.getArgs(), this.locale));
        return new HttpEntity<>(response);
    }

    // excessão ao salvar arquivo
    @ExceptionHandler(value = { FileStorageException.class })
    protected ResponseEntity<Object> handleFileStorageException(FileStorageException ex) {

        ResponseITCD response = new ResponseITCD();
        // Raw message, not resolved through the MessageSource.
        response.getMsgErro().add(ex.getMessage());

        return new ResponseEntity<Object>(response, HttpStatus.BAD_REQUEST);

    }

    // Trata a exceção BindException
    @Override
    protected ResponseEntity<Object> handleBindException(BindException ex,
            HttpHeaders headers, HttpStatus status, WebRequest request) {

        // Overrides the base handling of data-binding errors; the incoming status is ignored and
        // 400 is returned with the exception text.
        ResponseITCD response = new ResponseITCD();
        response.getMsgErro().add(ex.getMessage());

        return new ResponseEntity<Object>(response, HttpStatus.BAD_REQUEST);
    }

    @Override
    protected ResponseEntity<Object> handleMissingServletRequestParameter(MissingServletRequestParameterException ex,
            HttpHeaders headers, HttpStatus status, WebRequest request) {
        ex.printStackTrace();
        // With a null body the base class builds the response from the status it passed in, so
        // this reply carries no ResponseITCD.
        return handleExceptionInternal(ex, null, headers, status, request);
    }

}
