package com.zalvivo.vertical.fullscreen.whatsapp.video.status.activities
import androidx.appcompat.app.AppCompatActivity
class ExportActivity : AppCompatActivity()
