/*
 * Carries one public coin string; toString prints it quoted, e.g. SendTextBean{coin='10'}.
 */
package com.valnorix.ijo.bean;

public class SendTextBean {
  @Override
  public String toString() {
    return "SendTextBean{" +
            "coin='" + coin + '\'' +
            '}';
  }

  public String coin;
}
