/* Stand-in for LitePal's DataSupport: two beans extend it; the app calls none of its CRUD. */
package org.litepal.crud;

public class DataSupport {
    public DataSupport() {
    }
}
