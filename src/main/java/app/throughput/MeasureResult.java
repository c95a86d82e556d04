/*
 * Mutable holder for one measurement's values; each field starts null and stays null until the
 * measurement code sets it.
 */
package app.throughput;

import java.util.Date;

/**
 * DTO class for measure result
 */
public class MeasureResult {
    public Date startTime = null;
    public Double throughput = null;
    public Long transferredBytes = null;
    public Integer resultCode = null;
    public Integer paramId = null;
    public Double processTime = null;
    public String errorStatus = null;
    public Date endTime = null;
    public Double packetLossPct = null;
    public String apiVersion = null;
}
