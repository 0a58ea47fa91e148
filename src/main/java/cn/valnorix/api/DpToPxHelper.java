package cn.valnorix.api;

/** DensityUtil under the name BackgroundCustomizedUtils uses. */
public class DpToPxHelper extends DensityUtil {
}
