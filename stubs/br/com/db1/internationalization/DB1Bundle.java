package br.com.db1.internationalization;

import java.util.ResourceBundle;

/**
 * Stand-in (stubs/) para a classe de mesmo nome dos componentes core da DB1, que nenhum
 * repositório publica: busca a mensagem da chave no ResourceBundle informado.
 */
public final class DB1Bundle {

	public static String getMessage(String bundle, String key) {
		return ResourceBundle.getBundle(bundle).getString(key);
	}

	private DB1Bundle() {
	}
}
