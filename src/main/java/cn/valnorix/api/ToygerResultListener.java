/*
 * Callbacks for OCR results and for message and warning strings tagged with a card.
 */
package cn.valnorix.api;

import com.alipay.face.network.model.OCRInfo;

public interface ToygerResultListener {
    void onOcrResult(OCRInfo ocrInfo);

    void onMessage(String card, String info);

    void onWarning(String card, String info);
}
