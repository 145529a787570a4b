/*
 * Reports one ad event as numeric codes, a suuid and the game version.
 */
package com.torsavo.cnchannel.base.report;

public interface IInfocReport {
    void doInfocReport(int adType, int adStep, int adCf, int errorcode, int videoPlayDuration, String suuid, String gameVersion);
}
