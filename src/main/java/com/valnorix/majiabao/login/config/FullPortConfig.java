/*
 * An empty concrete subclass of BaseUIConfig that adds no fields or behavior.
 */
package com.valnorix.majiabao.login.config;

public class FullPortConfig extends BaseUIConfig {
}
