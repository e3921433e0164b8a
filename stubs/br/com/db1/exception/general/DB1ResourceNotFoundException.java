package br.com.db1.exception.general;

/**
 * Stand-in (stubs/) para a exceção de mesmo nome dos componentes core da DB1, que nenhum
 * repositório publica: recurso ou configuração não encontrado.
 */
public class DB1ResourceNotFoundException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public DB1ResourceNotFoundException(String message) {
		super(message);
	}
}
