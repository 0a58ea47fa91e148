/*
 * An empty abstract base type for login UI config classes.
 */
package com.valnorix.majiabao.login.config;

public abstract class BaseUIConfig {
}
