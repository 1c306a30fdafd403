/*
 * Stand-in for zbar scanner's cn.bertsir.zbar.Qr.ScanResult (bertsir zbarLibary, not served by any
 * registry): the text of a scanned code.
 */
package cn.bertsir.zbar.Qr;

public class ScanResult {
    public String content;

    public String getContent() {
        return content;
    }
}
