/*
 * Static helpers that match class names against scan prefixes and shift dates between whole-hour
 * time zones, with a daylight-saving adjustment.
 */
package br.com.db1.flexadapter;

import br.com.db1.flexadapter.constants.FlexAdapterConstants;
import br.com.db1.flexadapter.resource.ApplicationProperties;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class DB1FlexAdapterUtil {
	
	public static Boolean isScanClass(String clazz) {
		String scanClass = ApplicationProperties.getProperty(FlexAdapterConstants.SCAN_CLASS, FlexAdapterConstants.SCAN_CLASS_VALUE_DEFAULT);
		if(scanClass != null) {
			// The property is split on colons into prefixes. For example, with "a.b:c.d", the name
			// "c.d.X" matches through the second prefix.
			String[] arrayString = scanClass.split(":");
			for(int i=0; i < arrayString.length; i++) {
				if(clazz.startsWith(arrayString[i])) {
					return true;
				}
			}						 
		}		
		return false;
	}

	public static Integer calcOffSet(Integer from, Integer to) {
		// Returns the signed difference to - from. calcOffSet(-3, 0) gives 3, and calcOffSet(2,
		// -1) gives abs(3) * -1 = -3.
		if(from < to) {
			return Math.abs(from - to);
		}
		return Math.abs(from - to) * (-1);
	}
	
	public static Integer getTimeZoneLocal() {
		SimpleDateFormat sd = new SimpleDateFormat("Z");
		Date data = new Date();
		// Formats the current offset, for example "-0300", and divides by 100 to get -3. An offset
		// of "+0530" gives 5, so the minutes are lost.
		return Integer.parseInt(sd.format(data)) / 100;
	}

	public static Date addHours(Date d, Integer hour) {
		Calendar c = Calendar.getInstance();
		c.setTime(d);
		c.add(Calendar.HOUR, hour);	
		return c.getTime();
	}

	public static String INPUT = "input";
	public static String OUTPUT = "output";
	
	/**
	 * For output, a date in daylight time is first moved back one hour, and then the zone shift is
	 * applied. For example, output from -3 to 0 outside daylight time adds 3 hours. For input, one
	 * hour is added only if the shifted time plus one hour falls in daylight time.
	 */
	public static Date getRealDate(String direction, Date d, Boolean dst, Integer timeZoneFrom, Integer timeZoneTo) {
		
		Date ret = d;
		if(dst && OUTPUT.equals(direction) && TimeZone.getDefault().inDaylightTime(ret)) {
			Calendar cl = Calendar.getInstance();
			cl.setTime(ret);
			cl.add(Calendar.HOUR, -1);
			ret = cl.getTime();
		}

		ret = DB1FlexAdapterUtil.addHours(ret, DB1FlexAdapterUtil.calcOffSet(timeZoneFrom, timeZoneTo));

		if(dst && INPUT.equals(direction)) {
			Calendar cl = Calendar.getInstance();
			cl.setTime(ret);
			cl.add(Calendar.HOUR, 1);
			if(TimeZone.getDefault().inDaylightTime(cl.getTime())) {
				ret = cl.getTime();
			}
		}
		return ret;
	}
}
