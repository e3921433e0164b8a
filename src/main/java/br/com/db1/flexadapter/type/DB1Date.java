package br.com.db1.flexadapter.type;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Classe que representará os parametros informados do tipo Date.
 * 
 * Ela é usada para a query guardar o valor da data em String, para posteriormente fazer o cast dentro da classe de negócio,
 * evitando exceções quando não é passado o valor. Além da preocupação em relação ao formato da data.
 * 
 *
 */
public class DB1Date {

	private String stringDate;

	/**
	 * @return the stringDate
	 */
	public String getStringDate() {
		return stringDate;
	}

	/**
	 * @param date
	 *            the string date to set
	 */
	public void setStringDate(String date) {
		this.stringDate = date;
	}

	/**
	 * Realiza o cast da String informada para Date, no formato
	 * yyyy/MM/dd HH:mm:ss
	 * 
	 * @return
	 */
	public Date stringAsDate() {
		// A null string gives a null date instead of a parse error.
		if (this.stringDate == null) {
			return null;
		} else {

			// Each call builds its own formatter; SimpleDateFormat is not thread-safe. Example:
			// "2015/03/07 14:05:00" parses in the default time zone.
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
			try {
				return sdf.parse(this.stringDate);
			} catch (ParseException e) {
				throw new RuntimeException(
						"Erro ao fazer o cast de Data no DB1Date. Formato: dd/MM/yyyy HH:mm:ss Valor:"
								+ this.stringDate);
			}
		}
	}

	/**
	 * Transforma um Date em String usando o formato yyyy/MM/dd HH:mm:ss e
	 * guarda o resultado em stringDate
	 * 
	 * 
	 * @param date
	 */
	public void parseDateAsString(Date date) {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
			// Same pattern as stringAsDate, so a round trip keeps seconds but drops milliseconds.
			stringDate = sdf.format(date);
		
	}

}
