package br.com.db1.logger;

import org.apache.log4j.Logger;

/**
 * Stand-in (stubs/) para a classe de mesmo nome dos componentes core da DB1, que nenhum
 * repositório publica: repassa as mensagens ao Logger do log4j.
 */
public class DB1Logger {

	private final Logger logger;

	public DB1Logger(Logger logger) {
		this.logger = logger;
	}

	public void error(Object message) {
		logger.error(message);
	}

	public void error(Object message, Throwable t) {
		logger.error(message, t);
	}

	public void info(Object message) {
		logger.info(message);
	}

	public void debug(Object message) {
		logger.debug(message);
	}
}
