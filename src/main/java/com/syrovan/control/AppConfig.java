/*
 * Holds the configuration file name in one mutable, process-wide static field.
 */
package com.syrovan.control;

public final class AppConfig
{
	public static String configFileName = "app_config.ini";
}
