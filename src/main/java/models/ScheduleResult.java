package models;

import java.util.List;

/**
 * The server's answer to a search: its trains under "data". The station names are set by the app.
 */
public class ScheduleResult {

    private List<Schedule> data;
    private String departStationName;
    private String arrivalStationName;

    public List<Schedule> getData() {
        return data;
    }

    public String getDepartStationName() {
        return departStationName;
    }

    public void setDepartStationName(String departStationName) {
        this.departStationName = departStationName;
    }

    public String getArrivalStationName() {
        return arrivalStationName;
    }

    public void setArrivalStationName(String arrivalStationName) {
        this.arrivalStationName = arrivalStationName;
    }
}
