// Stand-in for AdColony's AdColonyAppOptions (the app passes none).
package com.adcolony.sdk;

public class AdColonyAppOptions {
}
