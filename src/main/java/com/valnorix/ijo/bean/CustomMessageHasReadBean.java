/*
 * Adds no members to EventBusBean, so it differs from it only by type.
 */
package com.valnorix.ijo.bean;

public class CustomMessageHasReadBean extends EventBusBean {
}
