/*
 * Declares no fields or methods, so its instances carry no data.
 */
package com.evletix.mzsdk;

public class ShareParams {
}
