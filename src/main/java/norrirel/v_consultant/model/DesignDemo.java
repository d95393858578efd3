package norrirel.v_consultant.model;

/**
 * A local design card: its name and the drawable shown as its cover.
 */
public class DesignDemo {

    private String name;
    private int image;

    public void setName(String name) {
        this.name = name;
    }

    public int getImage() {
        return image;
    }

    public void setImage(int image) {
        this.image = image;
    }
}
