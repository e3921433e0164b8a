package br.com.db1.flexadapter.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Anotação que deve ser implementada na classe representando o parâmetro "type".
 * 
 * Esta anotação é responsável por informar a query que deve ser acionada para preenchimento dos dados na classe.
 * 
 * Aceita como valor uma string com o "namespace.nomeConsulta".
 * 
 * Exemplo:
 * notafiscal.consultaparapesquisarnotafiscal
 *
 */

@Retention(RetentionPolicy.RUNTIME)
public @interface DB1LoadQuery {

	/**
	 * Value is "namespace.queryName"; the part before the first dot names the XML file.
	 */
	String name();
	
}
