package com.talvoria.qtx.model.track;

import com.baidu.mapapi.model.LatLng;

import java.util.List;

/**
 * Plain holder for one history-track result. The getters only return stored fields, and nothing
 * here checks that the values agree with one another.
 */
@SuppressWarnings("unused")
public class TraceHistoryResult {

  private double distance;
  /**
   * 轨迹终点
   */
  private PointBean end_point;
  /**
   * 轨迹名称
   */

  private String entity_name;

  private String message;
  /**
   * 轨迹数组
   */

  private List<PointBeanFull> points;
  /**
   * points集合的大小
   */

  private int size;
  /**
   * 轨迹起点
   */

  private PointBean start_point;
  private int status;
  /** 本段路程中收费路段的里程 */
  private double toll_distance;
  /**
   * 轨迹的总点数
   */

  private int total;

  public double getDistance() {
    return distance;
  }

  public PointBean getEnd_point() {
    return end_point;
  }

  public String getEntity_name() {
    return entity_name;
  }

  public String getMessage() {
    return message;
  }

  /**
   * Returns the stored list itself, not a copy, so changes made by callers are seen here. It is
   * null until setPoints is called.
   */
  public List<PointBeanFull> getPoints() {
    return points;
  }

  /**
   * Size and total are set independently of each other and of the points list. Nothing here keeps
   * size equal to points.size().
   */
  public int getSize() {
    return size;
  }

  public PointBean getStart_point() {
    return start_point;
  }

  public int getStatus() {
    return status;
  }

  public double getToll_distance() {
    return toll_distance;
  }

  public int getTotal() {
    return total;
  }

  public void setDistance(double distance) {
    this.distance = distance;
  }

  public void setEnd_point(PointBean end_point) {
    this.end_point = end_point;
  }

  public void setEntity_name(String entity_name) {
    this.entity_name = entity_name;
  }

  public void setMessage(String message) {
    this.message = message;
  }

  public void setPoints(List<PointBeanFull> points) {
    this.points = points;
  }

  public void setSize(int size) {
    this.size = size;
  }

  public void setStart_point(PointBean start_point) {
    this.start_point = start_point;
  }

  public void setStatus(int status) {
    this.status = status;
  }

  public void setToll_distance(double toll_distance) {
    this.toll_distance = toll_distance;
  }

  public void setTotal(int total) {
    this.total = total;
  }

  /**
   * Adds per-point details to the base point. deviceId, deviceType, OSVersion and appVersion have
   * the same names as the keys that TraceInstance's custom attribute listener puts in its map.
   */
  public static class PointBeanFull extends PointBean {

    /** App版本，自定义属性信息 */
    private String appVersion;

    /** 轨迹创建时间 */
    private String create_time;
    /** 手机设备Id，自定义属性信息 */
    private String deviceId;
    /** 手机设备类型，自定义属性信息 */
    private String deviceType;
    /** 定位点的方向 */
    private double direction;
    /** 当前所处楼层编号 */
    private String floor;
    /** 操作系统版本，自定义属性信息 */
    private String OSVersion;
    private double radius;
    /** 定位点的速度 */
    private double speed;

    public String getAppVersion() {
      return appVersion;
    }

    public String getCreate_time() {
      return create_time;
    }

    public String getDeviceId() {
      return deviceId;
    }

    public String getDeviceType() {
      return deviceType;
    }

    public double getDirection() {
      return direction;
    }

    public String getFloor() {
      return floor;
    }

    public String getOSVersion() {
      return OSVersion;
    }

    public double getRadius() {
      return radius;
    }

    public double getSpeed() {
      return speed;
    }

    public void setAppVersion(String appVersion) {
      this.appVersion = appVersion;
    }

    public void setCreate_time(String create_time) {
      this.create_time = create_time;
    }

    public void setDeviceId(String deviceId) {
      this.deviceId = deviceId;
    }

    public void setDeviceType(String deviceType) {
      this.deviceType = deviceType;
    }

    public void setDirection(double direction) {
      this.direction = direction;
    }

    public void setFloor(String floor) {
      this.floor = floor;
    }

    public void setOSVersion(String OSVersion) {
      this.OSVersion = OSVersion;
    }

    public void setRadius(double radius) {
      this.radius = radius;
    }

    public void setSpeed(double speed) {
      this.speed = speed;
    }
  }

  /**
   * Coordinates are stored as plain doubles. The LatLng object is only built when getLocation()
   * asks for it.
   */
  public static class PointBean {
    /** 纬度 */
    private double latitude;
    /** 轨迹点的时间 */
    private long loc_time;
    /** 经纬度 */
    LatLng location;
    /** 经度 */
    private double longitude;

    public double getLatitude() {
      return latitude;
    }

    public long getLoc_time() {
      return loc_time;
    }

    /**
     * The LatLng is built on the first call and then cached. Later calls to setLatitude or
     * setLongitude do not rebuild it, so set the coordinates before the first read.
     */
    public LatLng getLocation() {
      if (location == null) {
        // If the coordinates were never set, both fields are 0.0 and the result is LatLng(0, 0).
        location = new LatLng(latitude, longitude);
      }
      return location;
    }

    public double getLongitude() {
      return longitude;
    }

    public void setLatitude(double latitude) {
      this.latitude = latitude;
    }

    public void setLoc_time(long loc_time) {
      this.loc_time = loc_time;
    }

    public void setLongitude(double longitude) {
      this.longitude = longitude;
    }
  }
}
