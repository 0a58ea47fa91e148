/*
 * Contract for a component that is set up with the application's AppContext.
 */
package cn.valnorix.api;

import swb.ijp.common.AppContext;

public interface AppInitializer {
    public void init(AppContext context);
}
