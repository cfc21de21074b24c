package com.velledex.aseandcb;

/**
 * Implemented by the screen that starts a carrier charge; the charge's outcome comes back here.
 * status is "OK" for a paid charge.
 */
public interface AseandcbResult {
    void AseandcbChargingResult(String transId, String status, String amount, String telco);
}
