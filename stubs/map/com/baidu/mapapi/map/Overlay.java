// Stand-in for the map SDK, which is not served here: keeps what the app hands it, draws nothing.
package com.baidu.mapapi.map;

public abstract class Overlay {
}
