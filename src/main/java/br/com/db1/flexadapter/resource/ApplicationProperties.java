package br.com.db1.flexadapter.resource;

import br.com.db1.exception.DB1Exception;
import br.com.db1.flexadapter.constants.FlexAdapterConstants;
import br.com.db1.internationalization.DB1Bundle;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Classe que possui as propriedades do componente.
 * 
 */
public final class ApplicationProperties {

	/** Nome do arquivo de propriedades **/
	private static final String APP_CONFIG = "DB1BlezeDSAdapter.properties";

	/** Objeto que contera as propriedades **/
	public static volatile Properties properties = null;

	/**
	 * Recupera o valor da propriedade
	 * 
	 * @param propertyName
	 * @param propertyDefault
	 * @return
	 */
	public static String getProperty(String propertyName,
			String propertyDefault) {
		// Loaded on the first call only and reused afterwards; nothing synchronizes this, so
		// concurrent first calls may each load the file.
		if (properties == null) {
			Properties carregadas = new Properties();
			// Recupera a propriedades de arquivo de configuracao.
			InputStream in = ApplicationProperties.class
					.getClassLoader().getResourceAsStream(APP_CONFIG);
			try {
				if (in == null) {
					throw new IOException(APP_CONFIG);
				}
				carregadas.load(in);
				in.close();
			} catch (IOException e) {
				// A missing file or a read failure surfaces as DB1Exception carrying the properties-missing key.
				throw new DB1Exception(DB1Bundle.getMessage(FlexAdapterConstants.LOCAL_BUNDLE, FlexAdapterConstants.ERROR_PROPERTIES_MISSING), FlexAdapterConstants.ERROR_PROPERTIES_MISSING, e);
			}
			// Publicado somente depois de carregado.
			properties = carregadas;
		}
		// The default is returned when the file lacks the key.
		return properties.getProperty(propertyName, propertyDefault);
	}

	private ApplicationProperties() {
	}
}
