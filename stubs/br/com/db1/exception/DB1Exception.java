package br.com.db1.exception;

/**
 * Stand-in (stubs/) para a exceção de mesmo nome dos componentes core da DB1, que nenhum
 * repositório publica: exceção não checada com mensagem e código.
 */
public class DB1Exception extends RuntimeException implements IDB1BaseException {

	private static final long serialVersionUID = 1L;

	private final String codeMessage;

	public DB1Exception(String message, String codeMessage) {
		super(message);
		this.codeMessage = codeMessage;
	}

	public DB1Exception(String message, String codeMessage, Throwable cause) {
		super(message, cause);
		this.codeMessage = codeMessage;
	}

	public String getCodeMessage() {
		return codeMessage;
	}
}
