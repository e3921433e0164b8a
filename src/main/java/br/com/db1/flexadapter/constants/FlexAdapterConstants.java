package br.com.db1.flexadapter.constants;

/**
 * Classe com as constantes.
 *
 */
public interface FlexAdapterConstants {

	/** Diretorio padrao com os arquivos XML **/
	public static final String QUERIES_XML = "db1-xml-queries";

	/** Propriedade para definição da classe serializador **/
	public static final String PROP_SERIALIZER = "db1.serializer.class.name";
	/** Nome padrão da classe serializador **/
	public static final String PROP_SERIALIZER_VALUE_DEFAULT = "br.com.db1.flexadapter.DB1AmfMessageSerializer";

	/** Propriedade com informações sobre as classes a serem escaneadas para preenchimento do AMFRegistry **/
	public static final String SCAN_CLASS = "db1.scan.class";
	/** Valor padrão das classes a serem escaneadas para preenchimento do AMFRegistry **/
	public static final String SCAN_CLASS_VALUE_DEFAULT = "br.com.db1";
	
	/********************** Chaves dos textos do arquivo .properties **************************/

	/** Nome do LocalBundle **/
	public static final String LOCAL_BUNDLE = "br.com.db1.flexadapter.resource.messages";

	/** Mensagem de erro na transformacao da ArvoreNodo em XML **/
	static final String ERROR_TRANSFORM = "comp.core.flexadapter.error.transform.xml";

	/** Mensagem de erro generico quando um parametro nulo for passado **/
	static final String ERROR_PARAMETER = "comp.core.flexadapter.error.null.parameter";

	/** Mensagem de erro no parse do XML **/
	static final String ERROR_PARSE = "comp.core.flexadapter.error.parse.xml";

	/** Mensagem de erro quando nao conseguir recuperar o valor do atributo do no **/
	static final String ERROR_GET_ATTRIBUTE = "comp.core.flexadapter.error.get.attribute";

	/** Mensagem de erro quando for informado apenas um tipo de LoadType para o atributo **/
	static final String ERROR_LOAD_TYPE = "comp.core.flexadapter.error.load.type";

	/** Mensagem de erro quando nao conseguir recuperar os dados do arquivo de properties **/
	static final String ERROR_PROPERTIES_MISSING = "comp.core.flexadapter.error.properties.missing";

	/** Mensagem de erro quando nao conseguir localizar o local das queries xml**/
	static final String ERROR_PATH_XML_QUERIES = "comp.core.flexadapter.error.path.xml.queries";
	
	/** Mensagem de erro quando nao conseguir localizar a propriedade da classe do serializador**/
	static final String ERROR_PROP_NOT_SET = "comp.core.flexadapter.error.prop.serializer.not.set";

}
