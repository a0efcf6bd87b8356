/*
 * JSON envelope shared by the controller and the exception handlers: one free-form resposta value
 * and separate error, alert and success message lists.
 */
package gov.lorverix.ma.itcd.login.controller;

import com.fasterxml.jackson.annotation.JsonInclude;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

/**
 * NON_NULL omits resposta from the JSON while it stays null, as with the no-argument constructor;
 * empty lists are still written as [].
 */
@Data
@AllArgsConstructor
@NoArgsConstructor
@JsonInclude(JsonInclude.Include.NON_NULL)
public class ResponseITCD implements Serializable{

	private static final long serialVersionUID = 667887335465949260L;

	@Getter
	@Setter
	private Object resposta;

	/**
	 * Field initializers give every instance its own empty list, so callers can add to a list
	 * straight away unless a setter has replaced it with null.
	 */
	@Getter
	private List<String> msgSucesso = new ArrayList<String>();

	@Getter
	private List<String> msgErro = new ArrayList<String>();

	@Getter
	private List<String> msgAlerta = new ArrayList<String>();

	public ResponseITCD(Object resposta) {
		this.resposta = resposta;
	}

	public void setMsgSucesso(final List<String> msgSucesso) {
	    this.msgSucesso = msgSucesso;
	}

	public void setMsgErro(final List<String> msgErro) {
	    this.msgErro = msgErro;
	}

	public void setMsgAlerta(final List<String> msgAlerta) {
	    this.msgAlerta = msgAlerta;
	}


}
