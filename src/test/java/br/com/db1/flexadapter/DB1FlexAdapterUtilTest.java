/*
 * Tests three things: DB1FlexAdapterUtil's date offset for input and output, its package check
 * against the colon-separated db1.scan.class prefixes, and DB1Date's conversion between a Date and
 * its text form.
 */
package br.com.db1.flexadapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import br.com.db1.flexadapter.resource.ApplicationProperties;
import br.com.db1.flexadapter.type.DB1Date;

import java.util.Date;
import java.util.Properties;
import java.util.TimeZone;

import org.junit.Test;

public class DB1FlexAdapterUtilTest {

	private static final long HORA = 60L * 60 * 1000;

	@Test
	public void getRealDateComHorarioDeVerao() {
		// Forces the default zone to New York, which observes daylight saving, and restores it in
		// finally.
		TimeZone anterior = TimeZone.getDefault();
		TimeZone.setDefault(TimeZone.getTimeZone("America/New_York"));
		try {
			DB1Date texto = new DB1Date();
			texto.setStringDate("2015/07/01 12:00:00");
			Date verao = texto.stringAsDate();
			texto.setStringDate("2015/01/01 12:00:00");
			Date inverno = texto.stringAsDate();

			// With arguments 0 and 2, a July date in daylight time moves +3 hours on INPUT and +1
			// hour on OUTPUT. With 2 and 0, a January date moves -2 hours on INPUT.
			assertEquals(verao.getTime() + 3 * HORA,
					DB1FlexAdapterUtil.getRealDate(DB1FlexAdapterUtil.INPUT, verao, true, 0, 2).getTime());
			assertEquals(verao.getTime() + HORA,
					DB1FlexAdapterUtil.getRealDate(DB1FlexAdapterUtil.OUTPUT, verao, true, 0, 2).getTime());
			assertEquals(inverno.getTime() - 2 * HORA,
					DB1FlexAdapterUtil.getRealDate(DB1FlexAdapterUtil.INPUT, inverno, true, 2, 0).getTime());
		} finally {
			TimeZone.setDefault(anterior);
		}
	}

	@Test
	public void isScanClassComDoisPrefixos() {
		Properties anteriores = ApplicationProperties.properties;
		ApplicationProperties.properties = new Properties();
		ApplicationProperties.properties.setProperty("db1.scan.class", "br.com.db1:com.exemplo");
		try {
			assertTrue(DB1FlexAdapterUtil.isScanClass("br.com.db1.exemplo.PedidoVO"));
			assertTrue(DB1FlexAdapterUtil.isScanClass("com.exemplo.Cliente"));
			assertFalse(DB1FlexAdapterUtil.isScanClass("java.util.Date"));
		} finally {
			ApplicationProperties.properties = anteriores;
		}
	}

	@Test
	public void db1DateNosDoisSentidos() {
		DB1Date data = new DB1Date();
		data.parseDateAsString(new Date(1425747900123L));
		Date lida = data.stringAsDate();
		// Milliseconds are dropped: 1425747900123 becomes 1425747900000, so the text form holds
		// whole seconds only.
		assertEquals(1425747900000L, lida.getTime());
		// Text that lacks the year/month/day hour:minute:second shape fails with a
		// RuntimeException whose message ends with the rejected text.
		data.setStringDate("07/03/2015");
		try {
			data.stringAsDate();
			fail("Aceitou data em formato errado");
		} catch (RuntimeException e) {
			assertTrue(e.getMessage().endsWith("07/03/2015"));
		}
	}
}
