package network;

import models.ScheduleResult;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface ComboiosApi {

    /**
     * date is "yyyy-MM-dd"; time is "HHhMM", or empty for the whole day.
     */
    @GET("schedules")
    Call<ScheduleResult> getSchedules(@Query("departure") String departure, @Query("arrival") String arrival,
                                      @Query("date") String date, @Query("time") String time,
                                      @Query("platform") String platform, @Query("urbanos") boolean urbanos,
                                      @Query("regional") boolean regional, @Query("internacional") boolean internacional,
                                      @Query("intercidades") boolean intercidades, @Query("alfa") boolean alfa);

    /**
     * The strike list as JSON text.
     */
    @GET("strikes")
    Call<ResponseBody> getStrikes();
}
