package cn.com.altara.client12580.model;

public class MyOrderMovieBean extends MyOrderBean {
    
    /**
     * This field hides the parent's private movieName. The overrides below read and write only
     * this one, so the parent's copy stays null for this class.
     */
    private String movieName;
    
    
    private boolean hasSeat;
    
    private String screening;

    /**
     * @return the movieName
     */
    @Override
    public String getMovieName() {
        return movieName;
    }

    /**
     * @param movieName the movieName to set
     */
    @Override
    public void setMovieName(String movieName) {
        this.movieName = movieName;
    }

    /**
     * @return the hasSeat
     */
    public boolean isHasSeat() {
        return hasSeat;
    }

    /**
     * @param hasSeat the hasSeat to set
     */
    public void setHasSeat(boolean hasSeat) {
        this.hasSeat = hasSeat;
    }

    /**
     * @return the screening
     */
    public String getScreening() {
        return screening;
    }

    /**
     * @param screening the screening to set
     */
    public void setScreening(String screening) {
        this.screening = screening;
    }
    
    
    
}
