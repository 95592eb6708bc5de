// Stand-in for the MTA analytics SDK (not served by any Maven registry): its start failure.
package com.tencent.stat;

public class MtaSDkException extends Exception {
}
