package models;

/**
 * One train of a search, with its values as the server writes them for display.
 */
public class Schedule {

    private String departTime;
    private String arrivalTime;
    private String type;
    private String price;
    private String duration;

    public String getDepartTime() {
        return departTime;
    }

    public String getArrivalTime() {
        return arrivalTime;
    }

    public String getType() {
        return type;
    }

    public String getPrice() {
        return price;
    }

    public String getDuration() {
        return duration;
    }
}
