/*
 * Models the app configuration as a tree of Serializable objects: a global part typed from another
 * ConfigApp class, a GPS part, and a user part holding points exchange, invite, an ad list and big
 * ads. Every nested class is a non-static inner class, so each instance holds a hidden reference
 * to its enclosing object and is created through it, as in config.new User(). Nothing here
 * validates or links the parts, and each getter returns whatever was last set, or null when
 * nothing was set.
 */
package com.ixtevel.kon.driver.model.entity;

import java.io.Serializable;
import java.util.List;

/**
 * App configuration sent with the version check: global part (the older entity.ConfigApp's
 * ConfigGlobal), GPS part and the user part (points exchange, invite, ads, big ads).
 */
public class ConfigApp implements Serializable {

    /**
     * Written with its full name because the class that encloses ConfigGlobal is also called
     * ConfigApp.
     */
    private com.ixtevel.kon.driver.entity.ConfigApp.ConfigGlobal global;
    /**
     * Serializing a ConfigApp also serializes this field and global, so their classes must
     * implement Serializable, or writeObject throws NotSerializableException.
     */
    private ConfigGPS gps;
    private User user;

    public com.ixtevel.kon.driver.entity.ConfigApp.ConfigGlobal getGlobal() {
        return global;
    }

    public void setGlobal(com.ixtevel.kon.driver.entity.ConfigApp.ConfigGlobal global) {
        this.global = global;
    }

    public ConfigGPS getGps() {
        return gps;
    }

    public void setGps(ConfigGPS gps) {
        this.gps = gps;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    /**
     * Inner, not static, so serializing a User also writes the ConfigApp that contains it through
     * the hidden outer reference.
     */
    public class User implements Serializable {

        /**
         * points_exchange and invite are single objects, and each is null when the config carries
         * none.
         */
        private PointsExchange points_exchange;
        private Invite invite;
        /**
         * ads is a list, unlike the single invite and big_ads objects, and it is null, not empty,
         * until set.
         */
        private List<Ads> ads;
        private BigAds big_ads;

        public PointsExchange getPoints_exchange() {
            return points_exchange;
        }

        public void setPoints_exchange(PointsExchange points_exchange) {
            this.points_exchange = points_exchange;
        }

        public Invite getInvite() {
            return invite;
        }

        public void setInvite(Invite invite) {
            this.invite = invite;
        }

        public List<Ads> getAds() {
            return ads;
        }

        public void setAds(List<Ads> ads) {
            this.ads = ads;
        }

        public BigAds getBig_ads() {
            return big_ads;
        }

        public void setBig_ads(BigAds big_ads) {
            this.big_ads = big_ads;
        }

        /**
         * 积分兑换入口; open 1 shows it.
         */
        public class PointsExchange implements Serializable {

            private int open;
            private String title;
            private String subtitle;
            private String target;
            /**
             * This Style holds icons, a background and a color; the Style inside BigAds.Content is
             * a different class holding only an image, so code that uses both must qualify the
             * name.
             */
            private Style style;

            public int getOpen() {
                return open;
            }

            public void setOpen(int open) {
                this.open = open;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getSubtitle() {
                return subtitle;
            }

            public void setSubtitle(String subtitle) {
                this.subtitle = subtitle;
            }

            public String getTarget() {
                return target;
            }

            public void setTarget(String target) {
                this.target = target;
            }

            public Style getStyle() {
                return style;
            }

            public void setStyle(Style style) {
                this.style = style;
            }

            /**
             * Inner class of PointsExchange, so it is created through a PointsExchange instance
             * and, when serialized, also writes that instance and through it the User and
             * ConfigApp above.
             */
            public class Style implements Serializable {

                private String icon_left;
                private String icon_right;
                private String background;
                private String color;

                public String getIcon_left() {
                    return icon_left;
                }

                public void setIcon_left(String icon_left) {
                    this.icon_left = icon_left;
                }

                public String getIcon_right() {
                    return icon_right;
                }

                public void setIcon_right(String icon_right) {
                    this.icon_right = icon_right;
                }

                public String getBackground() {
                    return background;
                }

                public void setBackground(String background) {
                    this.background = background;
                }

                public String getColor() {
                    return color;
                }

                public void setColor(String color) {
                    this.color = color;
                }
            }
        }

        /**
         * 邀请分享的链接和文字.
         */
        public class Invite implements Serializable {

            /**
             * url, title and speech are held as plain strings; nothing here builds or checks the
             * link.
             */
            private String url;
            private String title;
            private String speech;

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getSpeech() {
                return speech;
            }

            public void setSpeech(String speech) {
                this.speech = speech;
            }
        }

        /**
         * 活动广告; open is kept by the app (1 not yet closed).
         */
        public class Ads implements Serializable {

            private long id;
            private String type;
            private String title;
            private String target;
            /**
             * published_time and closed_time are longs with no unit fixed here, and both read 0
             * when absent.
             */
            private long published_time;
            private long closed_time;
            private int open;

            public long getId() {
                return id;
            }

            public void setId(long id) {
                this.id = id;
            }

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getTarget() {
                return target;
            }

            public void setTarget(String target) {
                this.target = target;
            }

            public long getPublished_time() {
                return published_time;
            }

            public void setPublished_time(long published_time) {
                this.published_time = published_time;
            }

            public long getClosed_time() {
                return closed_time;
            }

            public void setClosed_time(long closed_time) {
                this.closed_time = closed_time;
            }

            public int getOpen() {
                return open;
            }

            public void setOpen(int open) {
                this.open = open;
            }
        }

        /**
         * 首页大广告: contents of type banner, split (items left and right) or slide (pages).
         */
        public class BigAds implements Serializable {

            private List<Content> contents;

            public List<Content> getContents() {
                return contents;
            }

            public void setContents(List<Content> contents) {
                this.contents = contents;
            }

            /**
             * Content is nested inside BigAds, which sits inside User, so a Content object keeps
             * its BigAds, User and ConfigApp alive and writes them all when serialized.
             */
            public class Content implements Serializable {

                /**
                 * type is free text, and nothing here checks it against items or pages, so a
                 * content may carry either, both or neither.
                 */
                private String type;
                private String target;
                /**
                 * Content has its own target, blank and style, separate from those on each Page
                 * inside it; reading one does not fall back to the other.
                 */
                private int blank;
                private Style style;
                /**
                 * items holds one left and one right Page, while pages is a list of any length,
                 * and both use the same Page class.
                 */
                private Items items;
                private List<Page> pages;

                public String getType() {
                    return type;
                }

                public void setType(String type) {
                    this.type = type;
                }

                public String getTarget() {
                    return target;
                }

                public void setTarget(String target) {
                    this.target = target;
                }

                public int getBlank() {
                    return blank;
                }

                public void setBlank(int blank) {
                    this.blank = blank;
                }

                public Style getStyle() {
                    return style;
                }

                public void setStyle(Style style) {
                    this.style = style;
                }

                public Items getItems() {
                    return items;
                }

                public void setItems(Items items) {
                    this.items = items;
                }

                public List<Page> getPages() {
                    return pages;
                }

                public void setPages(List<Page> pages) {
                    this.pages = pages;
                }

                public class Items implements Serializable {

                    /**
                     * Either side is null when unset, and no code here requires both.
                     */
                    private Page left;
                    private Page right;

                    public Page getLeft() {
                        return left;
                    }

                    public void setLeft(Page left) {
                        this.left = left;
                    }

                    public Page getRight() {
                        return right;
                    }

                    public void setRight(Page right) {
                        this.right = right;
                    }
                }

                /**
                 * blank: 0 opens inside the app, 1 in the browser.
                 */
                public class Page implements Serializable {

                    private String target;
                    /**
                     * blank is an int, so values other than the two listed are held unchanged, and
                     * an unset blank reads 0.
                     */
                    private int blank;
                    private Style style;

                    public String getTarget() {
                        return target;
                    }

                    public void setTarget(String target) {
                        this.target = target;
                    }

                    public int getBlank() {
                        return blank;
                    }

                    public void setBlank(int blank) {
                        this.blank = blank;
                    }

                    public Style getStyle() {
                        return style;
                    }

                    public void setStyle(Style style) {
                        this.style = style;
                    }
                }

                /**
                 * Holds only an image string and is shared by Content and Page, both of which
                 * declare a field of this type.
                 */
                public class Style implements Serializable {

                    private String image;

                    public String getImage() {
                        return image;
                    }

                    public void setImage(String image) {
                        this.image = image;
                    }
                }
            }
        }
    }
}
