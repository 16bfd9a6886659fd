package com.sy.bra.beans;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * A bound device: its name and its MAC address (stored without colons). id is the row key, null
 * until the row is first saved.
 */
@Entity
public class DeviceInfo extends BaseBean {
    private static final long serialVersionUID = 1L;

    @Id
    private Long id;
    private String name;
    private String address;

    public DeviceInfo(Long id, String name, String address) {
        this.id = id;
        this.name = name;
        this.address = address;
    }

    public DeviceInfo() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
