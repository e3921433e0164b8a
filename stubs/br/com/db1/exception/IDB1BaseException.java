package br.com.db1.exception;

/**
 * Stand-in (stubs/) para a interface de mesmo nome dos componentes core da DB1, que nenhum
 * repositório publica. Só os membros usados pelo adaptador.
 */
public interface IDB1BaseException {

	String getMessage();

	String getCodeMessage();
}
