/*
 * Sends a plain-text diagnostic report by SMTP from a background thread. sendTextMail creates a
 * toast handler on the caller's thread. The worker then opens an authenticated STARTTLS session
 * and addresses the message to the given recipient plus a fixed BCC. It builds the body from
 * device, app, login, location-collection, upload and latest-crash sections, read from shared
 * preferences, the location database and the exception file. Transport.send delivers the mail, and
 * the handler gets code 6 on success or 7 on a MessagingException.
 */
package com.ixtevel.kon.driver.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import com.ixtevel.kon.driver.db.DBManager;
import com.ixtevel.kon.driver.handler.ToastHandler;
import com.ixtevel.kon.driver.utils.sp.AccessTokenUtil;
import com.ixtevel.kon.driver.utils.sp.LocationUploadUtil;
import com.ixtevel.kon.driver.utils.sp.LoginTypeUtil;
import com.ixtevel.kon.driver.utils.sp.ServiceStatusUtil;

import java.util.Date;
import java.util.Properties;

import javax.mail.Address;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

/**
 * 发送邮件
 */
public class SendMailUtil {

    /**
     * Static and replaced on each call; the worker thread of the latest call reports through it.
     */
    private static ToastHandler toastHandler;

    public static void sendTextMail(final Context context, final String mailAddress) {

        toastHandler = new ToastHandler(context);

        // All network and disk work happens on this thread, so sendTextMail returns at once.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Properties pro = new Properties();
                pro.put("mail.smtp.host", "mail.company.example");
                pro.put("mail.smtp.port", "25");
                pro.put("mail.smtp.auth", "true");
                pro.put("mail.smtp.starttls.enable", "true");
                // With STARTTLS required, the send fails with a MessagingException, reported as
                // code 7, if the server on port 25 does not offer STARTTLS.
                pro.put("mail.smtp.starttls.required", "true");
                // 两个参数分别为服务器地址（或IP），端口（默认25）
                // 两个参数分别为登陆邮箱的用户名和密码（发件人的邮件地址和密码）
                AuthenticatorUtil authenticatorUtil = new AuthenticatorUtil(
                        "exception-not-reply@company.example", "YOUR_SMTP_PASSWORD");
                // Session是JavaMail的API中最基本的类了,在邮箱的登录验证以及以后邮件的发送和读取都需要Session的参与
                // 获得SMTP邮件传输协议的Session实例
                Session sendMailSession = Session.getDefaultInstance(pro, authenticatorUtil);

                Transport transport = null;
                // Only MessagingException is caught. That includes address parse errors from
                // InternetAddress and connection or authentication failures, and all of them lead
                // to code 7.
                try {
                    // 获取Transport对象
                    transport = sendMailSession.getTransport("smtp");

                    // 创建MimeMessage对象,用于具体存放邮件的信息
                    Message mailMessage = new MimeMessage(sendMailSession);

                    // 设置邮件发件人
                    Address from_address = new InternetAddress("exception-not-reply@company.example");
                    mailMessage.setFrom(from_address);

                    // 创建两个Address对象存放收信人和BCC
                    Address to_address = new InternetAddress(mailAddress);
                    // setRecipient replaces earlier recipients of the same type, so the message
                    // has exactly one TO and one BCC address.
                    mailMessage.setRecipient(Message.RecipientType.TO, to_address);

                    // 设置BCC
                    Address cc_address = new InternetAddress("staff@other.example");
                    mailMessage.setRecipient(Message.RecipientType.BCC, cc_address);

                    // 设置邮件主题
                    mailMessage.setSubject("物流控（司机版）报告");

                    Date date = new Date();
                    mailMessage.setSentDate(date);

                    // 添加和设置邮件内容
                    StringBuffer mailContent = new StringBuffer();
                    mailContent.append("系统信息");
                    mailContent.append("\n-----------------------------------------------------------------------");
                    mailContent.append("\n手机型号：" + Build.BRAND + " " + Build.MODEL);
                    mailContent.append("\n系统版本：" + Build.VERSION.RELEASE);
                    // PhoneStateUtil values are inserted as returned. The storage lines call
                    // getRomMemroy and getSDCardMemory twice, using index 1 as available and index
                    // 0 as total.
                    mailContent.append("\n处理器：" + PhoneStateUtil.getCpuInfo() + "/"
                            + PhoneStateUtil.getCurCpuFreq(context));
                    mailContent.append("\n运行内存：" + PhoneStateUtil.getAvailableMemory(context)
                            + "（剩余）  " + PhoneStateUtil.getTotalMemory(context) + "（总共）");
                    mailContent.append("\n机身存储：" + PhoneStateUtil.getRomMemroy(context)[1]
                            + "（可用）  " + PhoneStateUtil.getRomMemroy(context)[0] + "（总共）");
                    mailContent.append("\n存储卡：" + PhoneStateUtil.getSDCardMemory(context)[1]
                            + "（可用）  " + PhoneStateUtil.getSDCardMemory(context)[0] + "（总共）");

                    mailContent.append("\n\n应用信息");
                    mailContent.append("\n-----------------------------------------------------------------------");
                    mailContent.append("\n版本号：");
                    // If the package lookup fails, the version line stays empty and the report
                    // continues.
                    try {
                        mailContent.append(VersionCheckUtil.getVersionName(context));
                    } catch (PackageManager.NameNotFoundException e) {
                        e.printStackTrace();
                    }

                    mailContent.append("\n\n登录信息");
                    mailContent.append("\n-----------------------------------------------------------------------");
                    mailContent.append("\n登录状态：");

                    // No stored token means not logged in. Otherwise login type 1 labels the uid
                    // as a user number and any other type as a vehicle number, followed by the
                    // login time formatted by long2StringByHHmm.
                    if (AccessTokenUtil.readAccessToken(context) == null) {
                        mailContent.append("未登录");
                        mailContent.append("\n注销时间：");
                    } else {
                        if (LoginTypeUtil.readLoginType(context).getLoginType() == 1) {
                            mailContent.append("账号登录");
                            mailContent.append("\n用户编号：");
                        } else {
                            mailContent.append("授权码登录");
                            mailContent.append("\n车辆编号：");
                        }
                        mailContent.append(AccessTokenUtil.readAccessToken(context).getUid());
                        mailContent.append("\n登录时间：" + DateTimeFormatUtil.long2StringByHHmm(
                                AccessTokenUtil.readAccessToken(context).getLogin_time()));
                    }

                    // Defaults shown when a record is missing: empty strings for status and times,
                    // 0 for counts.
                    String serviceStatus = "";
                    String locationTime = "";
                    String locationType = "";
                    String uploadTime = "";
                    int locationNumber = 0;
                    int sentNumber = 0;
                    int unsentNumber = 0;

                    if (ServiceStatusUtil.readServiceStatus(context) != null) {
                        // Status 0 reads as stopped and any other value as running; the same text
                        // fills both service sections below.
                        if (ServiceStatusUtil.readServiceStatus(context).getServiceStatus() == 0) {
                            serviceStatus = "停止";
                        } else {
                            serviceStatus = "运行";
                        }
                    }

                    // Last collected location record: its time, provider and running count.
                    if (LocationUploadUtil.readLocation(context) != null) {
                        locationTime = DateTimeFormatUtil.long2StringByYYHHSS(LocationUploadUtil
                                .readLocation(context).getLocationTime());
                        locationType = LocationUploadUtil.readLocation(context).getProvider();
                        locationNumber = LocationUploadUtil.readLocation(context).getLocationNumber();
                    }

                    // Last upload record as written by SendLocationUtil on success: its time and
                    // cumulative rows sent.
                    if (LocationUploadUtil.readUpload(context) != null) {
                        uploadTime = DateTimeFormatUtil.long2StringByYYHHSS(LocationUploadUtil
                                .readUpload(context).getUploadTime());
                        sentNumber = LocationUploadUtil.readUpload(context).getUploadNumber();
                    }

                    DBManager dbManager = new DBManager(context);
                    // Unsent rows are counted only when the database reports open; otherwise 0 is
                    // shown.
                    if (dbManager.isDbOpen()) {
                        unsentNumber = dbManager.quaryCount();
                    }

                    mailContent.append("\n\n位置采集服务信息");
                    mailContent.append("\n-----------------------------------------------------------------------");
                    mailContent.append("\n服务状态：" + serviceStatus);
                    mailContent.append("\n定位时间：" + locationTime);
                    mailContent.append("\n定位模式：" + locationType);
                    mailContent.append("\n定位数量：" + locationNumber);

                    mailContent.append("\n\n位置发送服务信息");
                    mailContent.append("\n-----------------------------------------------------------------------");
                    mailContent.append("\n服务状态：" + serviceStatus);
                    mailContent.append("\n发送时间：" + uploadTime);
                    mailContent.append("\n发送数量：" + sentNumber);
                    mailContent.append("\n剩余数量：" + unsentNumber);

                    mailContent.append("\n\n最新崩溃信息");
                    mailContent.append("\n-----------------------------------------------------------------------");
                    // The crash section holds whatever readExceptionFile returns.
                    mailContent.append("\n" + FileUtil.readExceptionFile());

                    mailMessage.setText(mailContent.toString());

                    // 发送邮件
                    Transport.send(mailMessage);
                    // Code 6 tells the handler the send succeeded; what is shown is decided there.
                    toastHandler.sendMessage(6, 0, 0);
                } catch (MessagingException e) {
                    toastHandler.sendMessage(7, 0, 0);
                    e.printStackTrace();
                    android.util.Log.d("", "发送失败！");
                } finally {
                    // Closes the Transport obtained above if one was created; errors while closing
                    // are only printed.
                    if (transport != null) {
                        try {
                            transport.close();
                        } catch (MessagingException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }).start();

    }
}
