package br.com.db1.flexadapter.type;

/**
 * Enumerator que representara os parametros Booleanos.
 * 
 * 
 *
 */
public enum DB1Boolean {
	
	/**
	 * Enums are sent to Flex by ordinal, so TRUE is 0 and FALSE is 1.
	 */
	TRUE, FALSE;

}
