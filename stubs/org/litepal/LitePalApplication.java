/* Stand-in for LitePal, which no registry serves: the app's Application extends this one. */
package org.litepal;

import android.app.Application;

public class LitePalApplication extends Application {
}
