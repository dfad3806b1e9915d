/* Stand-in for AMap's search SDK (AMap's input-tips server): one input tip; the app asks for none. */
package com.amap.api.services.help;

public class Tip {
}
