package unnamed;

/**
 * The hotspot portals the supplier can log out of, by ssid (the constant's name) and the portal id
 * sent with the logout.
 */
enum PortalInfo {
    ChinaNet(1);

    private final int id;

    PortalInfo(int id) {
        this.id = id;
    }

    int getId() {
        return id;
    }

    static PortalInfo[] getAll() {
        return values();
    }
}
